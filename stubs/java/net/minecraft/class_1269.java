// Stand-in for Minecraft's ActionResult: success, fail and pass.
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_5814,
    field_5811
}
