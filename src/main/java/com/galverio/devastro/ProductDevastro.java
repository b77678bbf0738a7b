/*
 * Returns fixed constants for the registration Product interface: title, crash-report address, id,
 * version and registration salt.
 */
package com.galverio.devastro;

import com.galverio.registration.Product;

public class ProductDevastro implements Product {

    @Override
    public String getTitle() {
        return "Devastro";
    }

    @Override
    public String getCrashUrl() {
        return "http://crash.game.example";
    }

    @Override
    public String getId() {
        return "DO";
    }

    @Override
    public String getVersion() {
        return "1.65";
    }

    @Override
    public String getRegistrationSalt() {
        return "SALTSALT";
    }

}
