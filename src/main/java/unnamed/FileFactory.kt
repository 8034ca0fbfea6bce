package unnamed

import java.io.File

/** 文件管理工厂 */
object FileFactory {
    /**
     * 根据文件路径创建文件类
     * @param filePath 文件路径
     */
    fun createFile(filePath: String): File {
        return File(filePath)
    }
}
