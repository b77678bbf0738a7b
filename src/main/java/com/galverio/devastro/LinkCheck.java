package com.galverio.devastro;

/**
 * Link check handed to a PropertyValidatorLink by PropertyValidators.create.
 */
public interface LinkCheck {
}
