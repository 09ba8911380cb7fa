/*
 * Single-method callback that receives the position of the tapped cell.
 */
package com.quavitix.wallpaper.monstertruckracing;

/**
 * Told which position of a list or grid was tapped.
 */
public interface ItemClickListener
{
    void openItem(int index);
}
