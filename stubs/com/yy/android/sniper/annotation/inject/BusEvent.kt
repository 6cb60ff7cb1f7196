// Stand-in for sniper's annotation: marks a method that an EventBinder binds to the bus.
package com.yy.android.sniper.annotation.inject

annotation class BusEvent
