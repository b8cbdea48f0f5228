/*
 * Declares an empty class: no fields, constructors or methods of its own.
 */
package com.example.viewpagertest;

public class ListViewItem {
}
