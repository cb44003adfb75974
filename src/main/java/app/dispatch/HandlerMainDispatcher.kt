package app.dispatch

import ke.g0_2
import ke.i1_2

/**
 * No members of its own; HandlerContext is one subtype.
 */
abstract class HandlerMainDispatcher : i1_2(), g0_2
