package com.vallelia.veryfitpro.module.device;

/**
 * The answer to one setting sent to the band: success with the value the band took, or error
 * (not connected, or the band refused it).
 */
public interface IDeviceSetView {
    void success(Object result);

    void error(Exception e);
}
