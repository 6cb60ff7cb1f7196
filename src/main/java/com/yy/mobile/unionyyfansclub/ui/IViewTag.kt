/*
 * Lets a class give the tag string that names its view.
 */
package com.yy.mobile.unionyyfansclub.ui

interface IViewTag {
    fun viewTag(): String
}
