/*
 * Picks and builds a storage task for a JSON request: typeOf reads the request, classFor maps the
 * type to a task class, and create instantiates it reflectively. A non-empty "url" selects the
 * download task, anything else the string-writing task, and the caller then runs execute on the
 * new instance.
 */
package com.neo.common.nativelib.minimodules.storage

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.storage.task.DownloadStorageTask
import com.neo.common.nativelib.minimodules.storage.task.StorageTask
import com.neo.common.nativelib.minimodules.storage.task.StorageTaskType
import com.neo.common.nativelib.minimodules.storage.task.StringStorageTask

object StorageTaskRepo {

    /**
     * Both enum values have an entry, so classFor finds a class for every type.
     */
    private val taskClasses = linkedMapOf(
        StorageTaskType.STRING to StringStorageTask::class.java,
        StorageTaskType.URL to DownloadStorageTask::class.java
    )

    @JvmStatic
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun create(obj: JSONObject): StorageTask {
        val type = typeOf(obj)
        return classFor(type).newInstance()
    }

    private fun classFor(type: StorageTaskType): Class<out StorageTask> {
        return taskClasses[type]!!
    }

    private fun typeOf(obj: JSONObject): StorageTaskType {
        val url = obj.getString("url")
        return if (!TextUtils.isEmpty(url)){
            StorageTaskType.URL
        }else{
            StorageTaskType.STRING
        }
    }


}
