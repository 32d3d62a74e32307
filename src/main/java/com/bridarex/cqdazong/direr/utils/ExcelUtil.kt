package com.bridarex.cqdazong.direr.utils

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.io.FileInputStream

/**
 * 读取电子表格：第一个工作表的每一行，按列给出单元格的值（文本）
 */
object ExcelUtil {

    /** 2003版本（.xls） */
    fun read2003XLS(path: String): List<List<String>> = FileInputStream(path).use { read(HSSFWorkbook(it)) }

    /** 2007版本（.xlsx） */
    fun read2007XLSX(path: String): List<List<String>> = FileInputStream(path).use { read(XSSFWorkbook(it)) }

    /**
     * 空行跳过；每行至少和第一行（标题行）一样宽，空单元格为""
     */
    private fun read(workbook: Workbook): List<List<String>> {
        val formatter = DataFormatter()
        val lines = ArrayList<List<String>>()
        workbook.use {
            var width = 0
            for (row in it.getSheetAt(0)) {
                val cells = (0 until maxOf(width, row.lastCellNum.toInt())).map { j -> formatter.formatCellValue(row.getCell(j)) }
                if (cells.all { cell -> cell.isEmpty() }) continue
                if (lines.isEmpty()) width = cells.size
                lines.add(cells)
            }
        }
        return lines
    }
}
