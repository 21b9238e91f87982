/*
 * Maps named file categories to MIME type patterns and back, for use as file-picker filters. Each
 * constant holds a lowercase name, and `mineType` maps it to a pattern. The companion functions
 * resolve a list of names through `getResourceType` into one `|`-joined string or a flat array.
 * `getType` goes the other way and tells only images apart from everything else.
 */
package com.neo.common.nativelib.minimodules.file

import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic

enum class FileResourceType(val type: String) {

    MEDIA("media"),
    AUDIO("audio"),
    VIDEO("video"),

    IMAGE("image"),

    PDF("pdf"),
    WORD("word"),
    PPT("ppt"),
    EXCEL("excel"),
    TEXT("text"),

    ZIP("zip"),
    TAR("tar"),
    GZIP("gzip"),

    ALL("all");

    /**
     * MEDIA is the one value that covers two patterns, joined with `|` in the same form
     * `getAllMineType` produces.
     */
    val mineType: String
        get() {
            return when (this) {
                MEDIA -> "audio/*|video/*"
                AUDIO -> "audio/*"
                VIDEO -> "video/*"
                IMAGE -> "image/*"
                PDF -> "application/pdf"
                WORD -> "application/msword"
                PPT -> "application/vnd.ms-powerpoint"
                EXCEL -> "application/vnd.ms-excel"
                TEXT -> "text/*"
                ZIP -> "application/zip"
                TAR -> "application/x-tar"
                GZIP -> "application/x-gzip"
                ALL -> "*/*"
            }
        }

    companion object {

        /**
         * 得到资源结合
         *
         * @param types
         * 类型
         */
        @JvmStatic
        fun getAllMineType(types: List<String>): String {
            return Observable.fromIterable(types)
                .map { getResourceType(it) }
                .map { obj: FileResourceType -> obj.mineType }
                .toList()
                .map { strings: List<String?> ->
                    strings.joinToString(
                        "|"
                    )
                }
                .blockingGet()
        }

        /**
         * 得到资源结合
         *
         * @param types
         * 类型
         */
        @JvmStatic
        fun getAllMineTypeList(types: List<String>): Array<String> {
            return Observable.fromIterable(types)
                .map { getResourceType(it) }
                .map { fileResourceType ->
                    if (fileResourceType == MEDIA) {
                        listOf(
                            AUDIO.mineType, VIDEO.mineType
                        )
                    } else {
                        listOf(fileResourceType.mineType)
                    }
                }
                .flatMap { strings: List<String> ->
                    Observable.fromIterable(
                        strings
                    )
                }
                .toList().blockingGet().toTypedArray()
        }

        /**
         * 根据 mineType 得到资源类型，image/ 开头为 image，其余为 all
         *
         * @param mineType mineType
         * @return 类型
         */
        @JvmStatic
        fun getType(mineType: String): String {
            var retType = ALL
            // Any other prefix, such as "video/", still reports "all".
            if (mineType.startsWith("image/")) {
                retType = IMAGE
            }
            return retType.type
        }

        /**
         * 发现类型
         *
         * @param type
         * 类型
         * @return [FileResourceType]，找不到时为 [ALL]
         */
        @JvmStatic
        private fun getResourceType(type: String): FileResourceType {
            try {
                // `first` throws when no name matches, and that exception is the route to the ALL
                // fallback below.
                return values().first { it.type == type }
            } catch (ignore: NoSuchElementException) {
            }
            return ALL
        }
    }
}
