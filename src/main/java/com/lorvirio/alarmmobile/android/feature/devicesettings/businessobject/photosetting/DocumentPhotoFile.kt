package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

/**
 * One photo file of a document (a home or car document's pages); no member of it is read yet.
 */
class DocumentPhotoFile
