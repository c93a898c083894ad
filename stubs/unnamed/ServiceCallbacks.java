// Stand-in for Play services' invitation-side callbacks type (not served here), for the first
// commit's copied plumbing, which no job reaches; only named as a type argument.
package unnamed;

interface ServiceCallbacks {
}
