/*
 * An empty class with no fields, methods or behaviour.
 */
package jp.co.caldaza.superapp;

public class DataBindingInfo {
}
