// Stand-in for the B4X DateUtils module: only named as a field type here.
package b4a.example;

public class dateutils {
}
