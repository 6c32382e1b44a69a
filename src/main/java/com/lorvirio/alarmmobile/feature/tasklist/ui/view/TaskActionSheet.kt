/*
 * Builds a top-aligned, horizontally centred column that shows a remote image above the
 * description text from a TaskListPresentable. The caller's modifier applies only to the outer
 * Column. The image and the text each start from a fresh Modifier, so the caller's size or padding
 * never reaches them.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.feature.tasklist.presentable.TaskListPresentable
import com.lorvirio.alarmmobile.imageloader.RemoteImage

@Composable
fun TaskActionSheet(
    taskListPresentable: TaskListPresentable,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The URL is a constant, so every task shows the same image. With a zero minimum and a 300
        // dp cap on each side, the image can be any size up to 300 by 300 dp.
        RemoteImage(
            url = "https://i.imgur.com/utrA64l.png",
            contentDescription = "Image",
            modifier = Modifier
                .padding(vertical = 12.dp)
                .widthIn(min = 0.dp, max = 300.dp)
                .heightIn(min = 0.dp, max = 300.dp)
        )
        // fillMaxWidth together with TextAlign.Center centres every wrapped line within the full
        // width. Without it, the Column would centre only the text block.
        Text(
            text = taskListPresentable.description,
            style = AlarmTextStyles.body,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp, horizontal = 16.dp),
            textAlign = TextAlign.Center
        )
    }
}
