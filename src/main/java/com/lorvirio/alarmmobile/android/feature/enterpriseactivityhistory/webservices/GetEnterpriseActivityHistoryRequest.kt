package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

/** GetSystemGroupEventHistory as the time-zone picker asks it: the history in [params]' time zone. */
class GetEnterpriseActivityHistoryRequest(params: BaseEnterpriseActivityHistoryRequestParams) :
    BaseGetEnterpriseActivityHistoryRequest<GetEnterpriseActivityHistoryResponse>(params)
