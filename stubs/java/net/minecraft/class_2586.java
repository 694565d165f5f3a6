// Stand-in for Minecraft's BlockEntity: only named by the block-break event; the stand-in worlds hold none.
package net.minecraft;

public class class_2586 {
}
