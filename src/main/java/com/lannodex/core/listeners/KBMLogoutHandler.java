package com.lannodex.core.listeners;

public interface KBMLogoutHandler {
}
