package com.vallelia.veryfitpro.base;

/**
 * Marker for the views presenters report to.
 */
public interface IBaseView {
}
