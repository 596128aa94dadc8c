// Stand-in for Bukkit 1.12.2's InvalidConfigurationException: called members only.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }
}
