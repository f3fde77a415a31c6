/*
 * Wraps one DeviceShowResponse.Settings.Message, the message type nested in the device response
 * model.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.rest.model.DeviceShowResponse;

public class ShowBackendDialogCommand {
    public DeviceShowResponse.Settings.Message message;

    public ShowBackendDialogCommand(DeviceShowResponse.Settings.Message message) {
        this.message = message;
    }
}
