/*
 * Pairs media with an ADD or INVITE type, and the two factories are the only public way to build
 * one.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.Pin;

import java.util.List;

public class DropFirstPhotoPinCommand {
    public enum Type { ADD, INVITE }

    public final String[] names;
    public Type type;

    public List<Pin.MediumHolder> mediums;

    private DropFirstPhotoPinCommand(Type type, List<Pin.MediumHolder> mediums, String[] names) {
        this.type = type;
        this.mediums = mediums;
        this.names = names;
    }

    public static DropFirstPhotoPinCommand createInvite(List<Pin.MediumHolder> mediums) {
        // INVITE instances carry null names, so only ADD ones have names to read.
        return new DropFirstPhotoPinCommand(Type.INVITE, mediums, null);
    }

    public static DropFirstPhotoPinCommand createAdd(List<Pin.MediumHolder> mediums, String[] names) {
        // The names array is stored as passed, not copied.
        return new DropFirstPhotoPinCommand(Type.ADD, mediums, names);
    }
}
