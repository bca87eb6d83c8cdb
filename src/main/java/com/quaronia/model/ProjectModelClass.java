/*
 * Plain holder of a project entry with an int Id, a project name and a link string; Id reads 0 and
 * both strings read null until set.
 */
package com.quaronia.model;

public class ProjectModelClass {

    private int Id;
    private String Project;
    private String Link;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getProject() {
        return Project;
    }

    public void setProject(String Project) {
        this.Project = Project;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }
}
