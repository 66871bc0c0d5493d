package com.melterio.album.view.base;

/**
 * Marker interface that declares no methods.
 */
public interface IBaseView {
}
