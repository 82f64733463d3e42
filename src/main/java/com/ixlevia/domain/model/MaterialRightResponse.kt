/*
 * Holds a type string and an image URL that falls back to a fixed default when none is given.
 */
package com.ixlevia.domain.model

class MaterialRightResponse(val type: String ,val url : String = "https://img.example/decorateApp/img/appIndex/zhongshi.png") {

}
