/*
 * Runs a transparent activity that launches either the gallery picker (type 0) or camera capture
 * (type 1) and reports the outcome to a listener. openPicker and openCamera store the listener and
 * cancel flag in the companion, then start the activity. onCreate reads the extras and builds a
 * PhotoProcessor whose callback relays to the listener and finishes the activity, then launches
 * the external intent with request code 10001. onActivityResult passes the returned URIs, or the
 * camera file, to PhotoProcessor.process, or it reports error code 1. Because the listener is
 * static, a later open call replaces the listener of an earlier one.
 */
package com.neo.common.nativelib.minimodules.photo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.R
import com.neo.common.nativelib.nativemodule.toastModule.ToastUtil
import com.neo.common.nativelib.util.NeoUIStyle
import com.neo.common.nativelib.util.logWarning
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.annotation.AnnotationRetention

class HandlePhotoPickerResultActivity: AppCompatActivity() {

    /**
     * Set from the KEY_PICKER_TYPE extra in onCreate; 0 means gallery and 1 means camera.
     */
    private var pickerType : Int = 0

    /**
     * Absolute path of the camera's target file. It is saved across recreation so onActivityResult
     * can still locate the captured image.
     */
    private var photoFilePath : String? = null
    private lateinit var photoProcessor: PhotoProcessor

    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        window.navigationBarColor = Color.BLACK
        supportActionBar?.hide()
    }

    @Throws(IOException::class)
    private fun createImageFile(context: Context): File? {
        // Create an image file name
        val fileName = "Image_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        var storageDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Falls back to the app-specific pictures directory; if both are null, createTempFile uses
        // the default temporary directory.
        if(storageDir == null) {
            storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }
        if(storageDir != null) {
            try {
                storageDir.mkdirs()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return File.createTempFile(
            fileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    private fun deletePhotoFile() {
        photoFilePath?.let {
            // Deletion runs on the io scheduler as a fire-and-forget task, because the activity is
            // already being destroyed. In gallery mode the path is null and nothing happens.
            Single.just(it).map {
                try {
                    File(photoFilePath!!).delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }.subscribeOn(Schedulers.io()).subscribe({
                "======> deletePhotoFile : $it".logWarning()
            }, {
                it.printStackTrace()
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)

        // Any request code other than the one used at launch is reported as a failure with code 1,
        // and the activity closes.
        if(requestCode != 10001) {
            val result = photoProcessor.buildErrorResult(
                1,
                "image picker select failed."
            )
            listener?.onResult(result, false)
            finish()
            return
        }

        if(resultCode != RESULT_OK) {
            val result = photoProcessor.buildErrorResult(
                1,
                "image picker is cannelled by user."
            )
            listener?.onResult(result, false)
            finish()
        } else {
            if(pickerType == 0) {

                intentData?.let { intent ->
                    val uris = mutableListOf<Uri?>()
                    // A multi-select returns its items in clipData. A single selection may arrive
                    // only in data; for example, one photo picked gives an empty list plus
                    // intent.data. Null URIs are dropped before processing.
                    intent.clipData?.also { clipData ->
                        for (i in 0 until clipData.itemCount) {
                            uris.add(clipData.getItemAt(i).uri)
                        }
                    } ?: uris.add(intent.data)

                    photoProcessor.process(uris.filterNotNull())
                }
            } else if(pickerType == 1) {
                // The camera writes to the EXTRA_OUTPUT URI and returns no data, so the saved path
                // is used instead.
                photoProcessor.process(listOf(Uri.fromFile(File(this.photoFilePath))))
            }
        }
    }

    override fun onBackPressed() {
        "======> onBackPressed : $cancelable".logWarning()
        // When not cancelable, back presses are swallowed and the picker flow must finish by its
        // own result.
        if (cancelable) {
            photoProcessor.release()
            listener?.onResult(
                photoProcessor.buildErrorResult(
                    1,
                    "image picker is cannelled by user."
                ), false)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NeoUIStyle.setupTransparentBars(window)
        hideSystemUi()
        setContentView(R.layout.neo_image_picker_result_page)
        // Bundle.getInt returns 0 for a missing key, so the default of 6 applies only when there
        // are no extras at all. openCamera sends no max size, so camera mode reads 0 here.
        val maxNum = intent?.extras?.getInt("KEY_SELECTED_MAX_SIZE")
            ?: 6
        pickerType = intent?.extras?.getInt("KEY_PICKER_TYPE")
            ?: 0

        photoProcessor = PhotoProcessor(this, maxNum).also {
            it.listener = (object : PhotoProcessor.PhotoProcessorListener {
                override fun onResult(json: JSONObject, success: Boolean) {
                    listener?.onResult(json, success)
                    finish()
                }
            })
        }

        // A recreated activity keeps waiting for the picker that is already in front.
        if (savedInstanceState != null) {
            // Restores the camera target so a result that arrives after recreation can build its
            // file URI.
            photoFilePath = savedInstanceState.getString("KEY_PHOTO_FILE_PATH")
            return
        }

        when(pickerType) {
            1 -> {
                var photoURI: Uri? = null
                try {
                    val photoFile: File? = createImageFile(this)
                    this.photoFilePath = photoFile?.absolutePath
                    if (photoFile != null) {
                        // The authority must match a FileProvider configured for the app;
                        // otherwise getUriForFile throws, the catch runs, and photoURI stays null.
                        photoURI = FileProvider.getUriForFile(this, packageName + ".fileprovider", photoFile)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                photoURI?.let {
                    startActivityForResult(
                        createCameraIntent(it),
                        10001
                    )
                } ?: kotlin.run {
                    ToastUtil.show(this, getString(R.string.neo_common_failed_to_take_photo))
                    finish()
                }
            }
            0 -> {
                startActivityForResult(createPickIntent(), 10001)
            }
            else -> {
                ToastUtil.show(this, getString(R.string.neo_common_select_photo_failed))
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("KEY_PHOTO_FILE_PATH", photoFilePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change the listener, the cancel flag and the photo file are kept
        // for the recreated instance; only the processor is released.
        if (isChangingConfigurations) {
            photoProcessor.release()
            return
        }
        // Clearing the static state stops the listener from being kept after this activity or
        // reused by a later session.
        cancelable = false
        listener = null
        photoProcessor.release()
        deletePhotoFile()
    }

    companion object {

        // 0: pick from gallery, 1: take a photo with the camera
        @IntDef(0, 1)
        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        annotation class PickerType

        /**
         * These are held in the companion so the open functions can set them before an instance
         * exists; all instances share them.
         */
        private var cancelable = false
        private var listener : HandlePhotoPickerListener? = null

        @JvmStatic
        @JvmOverloads
        fun openPicker(context: Context, selectMaxNum: Int, listener: HandlePhotoPickerListener?, cancellable : Boolean = false) {
            this.listener = listener
            cancelable = cancellable
            val intent = Intent(context, HandlePhotoPickerResultActivity::class.java)
            intent.putExtra("KEY_PICKER_TYPE", 0)
            intent.putExtra("KEY_SELECTED_MAX_SIZE", selectMaxNum)
            context.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun openCamera(context: Context, listener: HandlePhotoPickerListener?, cancelable : Boolean = false) {
            this.listener = listener
            this.cancelable = cancelable
            val intent = Intent(context, HandlePhotoPickerResultActivity::class.java)
            intent.putExtra("KEY_PICKER_TYPE", 1)
            context.startActivity(intent)
        }

        @JvmStatic
        fun createPickIntent(): Intent {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            // EXTRA_ALLOW_MULTIPLE lets pickers that support it return several images in clipData;
            // the maxNum limit is not part of this intent.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return intent
        }

        @JvmStatic
        fun createCameraIntent(photoURI : Uri): Intent {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // Grants the camera app write access to the FileProvider content URI so it can save
            // the capture there.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            return intent
        }
    }

}
