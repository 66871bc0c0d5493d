/*
 * An empty interface with no members, used as a marker for view types.
 */
package com.melterio.album.view.base;

public interface IBaseView {
}
