/* Stand-in for the Kkwan (kuyou) SDK's tool bar positions. */
package com.kkwan.constants;

public enum ToolBarPos {
    ToolBarMidLeft
}
