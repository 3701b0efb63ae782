// Stand-in for Play services' lifecycle delegate type.
package c.c.a.a.e;

public interface b_2 {
}
