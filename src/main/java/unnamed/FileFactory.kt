package unnamed

import android.os.Build
import java.io.File

/** 文件管理工厂 */
object FileFactory {
    /**
     * 根据文件路径创建文件类
     * @param filePath 文件路径
     */
    fun createFile(filePath: String): File {
        val file = File(filePath)
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return file
    }
}
