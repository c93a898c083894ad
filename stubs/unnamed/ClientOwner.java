// Stand-in for Play services' games client owner (not served here), for the first commit's copied
// plumbing, which no job reaches; only named as a parameter type.
package unnamed;

interface ClientOwner {
}
