package com.lanbefen.weather.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.Utils
import unnamed.HttpClient
import unnamed.MainThreadExecutor
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/** Background videos of the weather types: downloaded once from the weather service into the app's files. */
class VideoBgDownModel {
    private var playPosition = 0L

    fun setPlayPosition(position: Long) {
        playPosition = position
    }

    fun getPlayPosition(): Long = playPosition

    fun isVideoDownloaded(name: String): Boolean = File(getVideoDir(), name).isFile

    /** Saves the video's frame at the play position as a JPEG at [path]. */
    fun saveVideoFrame(context: Context, path: String) {
        val video = File(path).name.removePrefix("frame_").removeSuffix(".jpg")
        val source = getVideoDir().listFiles()?.firstOrNull { it.name.contains(video) } ?: return
        IO.execute {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(source.absolutePath)
                val frame = retriever.getFrameAtTime(playPosition * 1000) ?: return@execute
                FileOutputStream(path).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } catch (e: Exception) {
                // no frame: the page keeps its plain background
            } finally {
                retriever.release()
            }
        }
    }

    /** Downloads the weather type's video (by day, or by night when [night]); onDone(true) once the file is there. */
    fun downloadVideo(weatherType: String, night: Boolean?, onDone: (Boolean) -> Unit, onError: (Any?) -> Unit) {
        val name = unnamed.WeatherResUtils.getVideoName(weatherType, night)
        val file = File(getVideoDir(), name)
        if (file.isFile) {
            onDone(true)
            return
        }
        IO.execute {
            try {
                val connection = URL(HttpClient.baseUrl() + "/video/" + name).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP " + connection.responseCode)
                val part = File(file.path + ".part")
                connection.inputStream.use { input -> FileOutputStream(part).use { input.copyTo(it) } }
                part.renameTo(file)
                MainThreadExecutor.post { onDone(true) }
            } catch (e: Exception) {
                MainThreadExecutor.post { onError(e) }
            }
        }
    }

    companion object {
        private val IO = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getVideoDir(): File = File(Utils.getApp().filesDir, "weather_video").apply { mkdirs() }

        @JvmStatic
        fun getFrameDir(): File = File(Utils.getApp().filesDir, "weather_frame").apply { mkdirs() }
    }
}
