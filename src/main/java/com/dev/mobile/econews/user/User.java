/*
 * Declares an empty user type with no fields or methods.
 */
package com.dev.mobile.econews.user;

public class User {
}
