/*
 * Names three list layout kinds: linear, grid and staggered grid.
 */
package com.pridavio.babybook.entity;

public enum LayoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
}
