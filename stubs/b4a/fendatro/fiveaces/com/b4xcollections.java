// Stand-in for the B4XCollections library: only named as a field type here.
package fendatro.fiveaces.com;

public class b4xcollections {
}
