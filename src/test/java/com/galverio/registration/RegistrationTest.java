/*
 * Registers ProductDevastro as the Product dependency once for the class. The tests then check
 * that Registration turns down a wrong code, an empty email and a wrong pair loaded from a file,
 * and that registered() stays false in every case.
 */
package com.galverio.registration;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.galverio.devastro.ProductDevastro;
import com.galverio.engine.Dependency;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RegistrationTest {

	@BeforeAll
	static void product() {
		Dependency.add(Product.class, new ProductDevastro());
	}

	@Test
	void refusesWrongCodeAndEmptyEmail() {
		Registration registration = new Registration();
		assertFalse(registration.register("someone@example.com", "DO123ABC"));
		assertFalse(registration.register("", "DO123ABC"));
		assertFalse(registration.registered());
	}

	@Test
	void wrongPairInFileLeavesGameUnregistered(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("Registration.txt");
		// The file holds the email on its first line and the code on its second.
		Files.writeString(file, "someone@example.com\nDOFFFFFF\n");
		Registration registration = new Registration();
		assertFalse(registration.load(file.toString()));
		assertFalse(registration.registered());
		// save also returns false while no valid pair is held.
		assertFalse(registration.save(dir.resolve("saved.txt").toString()));
	}
}
