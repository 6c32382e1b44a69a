/*
 * Runs a question-and-answer exchange about one alarm, built from plain views in code. The first
 * request sends the alarm id and start date. Each reply rebuilds the screen with the question and
 * one button per answer, and each button sends that answer, whose reply brings the next question.
 * A reply with no answers shows a done button instead. A failure of either request closes the
 * screen.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.AnswerPostAlarmAnalyticsQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetPostAlarmAnalyticsQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.BaseQuestionResponse
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The feedback on an alarm, in its plainest form: one question at a time with its answers as
 * buttons; each answer sends it and brings the next question, until a reply has no answers left.
 */
class PostAlarmAnalyticsFragment : AlarmFragment() {

    /**
     * Read from the arguments on each use; requireArguments throws if the fragment was not made
     * with newInstance.
     */
    private val alarmId get() = requireArguments().getInt(ALARM_ID_KEY)
    /**
     * The root container, set in onCreateView. showQuestion returns early while it is null.
     */
    private var layout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes pixels, so the inset is 48 px on each side whatever the screen
            // density.
            setPadding(48, 48, 48, 48)
            layout = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing start date is sent as an empty string rather than failing.
        queue(GetPostAlarmAnalyticsQuestionRequest(selectedCustomerId, alarmId, requireArguments().getString(ALARM_START_DATE_KEY).orEmpty()))
    }

    private fun queue(request: BaseTokenRequest<BaseQuestionResponse>) {
        // Each request gets a fresh listener with an empty Bundle of extras. isUpdateRelevant
        // accepts only these two request classes, by canonical name.
        request.listener = BaseModelRequestListener(request, alarmApplication, Bundle())
        RequestProcessor().queueRequest(request)
    }

    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetPostAlarmAnalyticsQuestionRequest::class.java.canonicalName ||
            requestClassName == AnswerPostAlarmAnalyticsQuestionRequest::class.java.canonicalName

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extras: Bundle?) {
        // The views are rebuilt on the UI thread; replies of any other type are ignored.
        if (response is BaseQuestionResponse) runOnUiThread { showQuestion(response) }
    }

    private fun showQuestion(response: BaseQuestionResponse) {
        val layout = layout ?: return
        // Clears the previous question, so the screen only ever shows the latest reply.
        layout.removeAllViews()
        layout.addView(TextView(layout.context).apply { text = response.questionItem.questionTitle })
        layout.addView(TextView(layout.context).apply { text = response.questionItem.questionDescription })
        response.answerItems.forEach { answer ->
            layout.addView(Button(layout.context).apply {
                text = answer.answerText
                setOnClickListener {
                    // Each button captures this reply's survey and question ids together with its
                    // own answer id. A tap on an older screen is not possible because the buttons
                    // are removed on each reply.
                    queue(AnswerPostAlarmAnalyticsQuestionRequest(selectedCustomerId, alarmId, response.surveyId, response.questionItem.questionId, answer.answerId))
                }
            })
        }
        // An empty answer list ends the exchange: the only way left off the screen is the done
        // button, which finishes the fragment.
        if (response.answerItems.isEmpty()) {
            layout.addView(Button(layout.context).apply {
                setText(R.string.post_alarm_analytics_done)
                setOnClickListener { finishFragment() }
            })
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: com.lorvirio.alarmmobile.core.businessobject.HttpException?) {
        super.onRequestFailed(request, exception)
        // The check uses the same class-name filter, so only failures of these two requests close
        // the screen.
        if (isUpdateRelevant(request?.javaClass?.canonicalName)) runOnUiThread { finishFragment() }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.alarm_recap_give_feedback

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val ALARM_ID_KEY = "ALARM_ID"
        private const val ALARM_START_DATE_KEY = "ALARM_START_DATE_UTC"

        fun newInstance(alarmId: Int, alarmStartDateUtc: String) = PostAlarmAnalyticsFragment().apply {
            arguments = Bundle().apply {
                putInt(ALARM_ID_KEY, alarmId)
                putString(ALARM_START_DATE_KEY, alarmStartDateUtc)
            }
        }
    }
}
