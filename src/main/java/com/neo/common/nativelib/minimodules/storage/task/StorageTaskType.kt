/*
 * Kinds of storage request that StorageTaskRepo maps to task classes.
 */
package com.neo.common.nativelib.minimodules.storage.task

enum class StorageTaskType {
    //字符串
    STRING,
    //网络链接
    URL
}
