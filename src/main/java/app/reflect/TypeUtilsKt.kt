package app.reflect

import app.typeinfo.TypeInfo
import kotlin.reflect.KClass

/** Returns the type info of the first type argument of this type. */
fun TypeInfo.firstTypeArgument(): TypeInfo {
    // Throws if type is null, argument-less, or star-projected.
    val argumentType = this.type!!.arguments[0].type!!
    // A type-parameter classifier fails this cast.
    val klass = argumentType.classifier as KClass<*>
    return TypeInfo(klass, argumentType)
}
