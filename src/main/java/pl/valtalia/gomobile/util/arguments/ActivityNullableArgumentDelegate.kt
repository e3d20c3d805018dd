package pl.valtalia.gomobile.util.arguments

/** An Intent extra that reads as null when it is absent. */
abstract class ActivityNullableArgumentDelegate<T> : BaseActivityArgumentDelegate<T?>()
