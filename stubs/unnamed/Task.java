// Stand-in for Play services' remote call (not served here), for the first commit's copied
// plumbing, which no job reaches: runs in a task's context and answers what it started.
package unnamed;

interface Task {
    Object execute(TaskContext context);
}
