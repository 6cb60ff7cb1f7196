// Stand-in for the host protocol's unsigned 32-bit number.
package com.yy.mobile.yyprotocol.core

class Uint32(value: Long) {
    private val value = value and 0xFFFFFFFFL

    constructor(value: Int) : this(value.toLong())

    fun toInt() = value.toInt()

    fun toLong() = value
}
