/*
 * Holds the source URL and target path for one download, created only through the chained Builder,
 * which keeps empty strings for values never set.
 */
package com.neo.common.nativelib.minimodules.download

class NeoDownloadParam private constructor(val url: String, val saveFile: String) {
    override fun toString(): String {
        return "NeoDownloadParam(url='$url', saveFile='$saveFile')"
    }

    class Builder @JvmOverloads constructor(
        private var url : String = "",
        private var saveFile : String = ""
    ){
        fun setUrl(url:String) = this.apply {
            this.url = url
        }

        fun setSaveFile(saveFile: String) = this.apply {
            this.saveFile = saveFile
        }

        /**
         * No validation happens here; a bad URL surfaces later as an ERROR event.
         */
        fun build() = NeoDownloadParam(url, saveFile)
    }
}
