/*
 * Holds the reader list returned by MWS and also adapts four other responses (dashboard, doorbell
 * associated items, widget items and scenes) into this shape. Each adapting constructor copies
 * only the token status and the reader list. Equality and hashing depend on the reader list alone,
 * and dashboard card data counts as present only when that list is non-empty.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Forms the ReadersList response object returned from MWS.
 */
public class GetReadersListResponse extends BaseMwsResponse implements DashboardCardResponse {

    /**
     * Stays null after the default constructor until setReaderItems is called.
     */
    private ArrayList<ReaderItem> mReaderItems;

    public GetReadersListResponse(){
        //Default Constructor
    }

    public GetReadersListResponse(GetDashboardResponse getDashboardResponse)
    {
        setTokenStatus(getDashboardResponse.getTokenStatus());
        // The list returned by the source is stored as is, so later changes to it show through
        // here.
        setReaderItems(getDashboardResponse.getReaderItems());
    }

    public GetReadersListResponse(GetDoorbellAssociatedItemsResponse getDoorbellAssociatedItemsResponse)
    {
        setTokenStatus(getDoorbellAssociatedItemsResponse.getTokenStatus());
        setReaderItems(getDoorbellAssociatedItemsResponse.getReaderItemList());
    }

    public GetReadersListResponse(GetWidgetItemsResponse getWidgetItemsResponse)
    {
        setTokenStatus(getWidgetItemsResponse.getTokenStatus());
        setReaderItems(getWidgetItemsResponse.getReadersList());
    }

    public GetReadersListResponse(GetScenesItemsResponse getScenesItemsResponse)
    {
        setTokenStatus(getScenesItemsResponse.getTokenStatus());
        // Unlike the other sources, the scenes list is wrapped in a new ArrayList before being
        // stored.
        setReaderItems(new ArrayList<ReaderItem>(getScenesItemsResponse.getReadersList()));
    }

    public ArrayList<ReaderItem> getReaderItems() {
        return mReaderItems;
    }

    public void setReaderItems(ArrayList<ReaderItem> readerItems) {
        mReaderItems = readerItems;
    }

    @Override
    public boolean hasDashboardCardData() {
        // Both a null list and an empty list count as no data.
        return mReaderItems != null && !mReaderItems.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check makes an instance of a subclass unequal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        GetReadersListResponse that = (GetReadersListResponse) o;
        // Token status is ignored, so responses with the same readers but different token status
        // are equal.
        return Objects.equals(mReaderItems, that.mReaderItems);
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, which agrees with the null handling of Objects.equals in equals.
        return mReaderItems != null ? mReaderItems.hashCode() : 0;
    }
}
