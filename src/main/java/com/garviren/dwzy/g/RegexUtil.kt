/*
 * Runs regex checks on text; of the patterns, only the digit check is exposed.
 */
package com.garviren.dwzy.g

import java.util.regex.Pattern

object RegexUtil {
    private val chinesePattern = Pattern.compile("[\u4e00-\u9fa5]") // 汉字
    private val letterPattern = Pattern.compile("^[A-Za-z]+$") // 英文字母
    private val digitPattern = Pattern.compile("[0-9]") // 数字
    fun hasDigit(content: String?): Boolean {
        // find() matches a single digit anywhere, so "ab3" returns true.
        return digitPattern.matcher(content).find()
    }
}
