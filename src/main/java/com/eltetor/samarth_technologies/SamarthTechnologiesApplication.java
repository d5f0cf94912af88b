/*
 * Boots the Spring application, whose auto-configuration and component scanning start from this
 * class's package.
 */
package com.eltetor.samarth_technologies;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SamarthTechnologiesApplication {

	public static void main(String[] args) {
		SpringApplication.run(SamarthTechnologiesApplication.class, args);
	}

}
