/*
 * Holds the one event message item returned by a web service call, next to the shared response
 * state inherited from BaseMwsResponse; the item stays null until the setter is called.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.EventMessageItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class GetEventMessageDetailsResponse extends BaseMwsResponse {

    private EventMessageItem mEventMessageItem;

    public EventMessageItem getEventMessageItem() {
        return mEventMessageItem;
    }

    public void setEventMessageItem(final EventMessageItem eventMessageItem) {
        mEventMessageItem = eventMessageItem;
    }

}
