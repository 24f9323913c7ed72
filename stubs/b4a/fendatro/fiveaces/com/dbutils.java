// Stand-in for the B4X DBUtils module: only named as a field type here.
package fendatro.fiveaces.com;

/**
 * Empty here, unlike the DBUtils module, which has helpers for creating tables and running queries
 * into maps and lists.
 */
public class dbutils {
}
