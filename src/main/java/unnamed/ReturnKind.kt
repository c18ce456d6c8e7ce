/*
 * A Kotlin alias naming ReturnType as ReturnKind; it adds no new type.
 */
package unnamed

typealias ReturnKind = ReturnType
