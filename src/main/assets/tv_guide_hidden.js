javascript:(function(){
var nodes = document.querySelectorAll('.site-header, .site-footer, .app-banner, .global-nav');
for (var i = 0; i < nodes.length; i++) { nodes[i].style.display = 'none'; }
})();
