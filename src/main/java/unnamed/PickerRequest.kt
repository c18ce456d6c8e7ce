/*
 * A value holder of the picker's items and options, with data-class equality.
 */
package unnamed

data class PickerRequest(val items: List<Any?>, val options: Any?)
