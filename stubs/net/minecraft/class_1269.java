// Stand-in for Minecraft 1.21.1 util.ActionResult (intermediary class_1269): field_5812 = SUCCESS,
// field_5811 = PASS, field_5814 = FAIL (an enum in 1.21.1).
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_5811,
    field_5814
}
